/*
 * Lists the git branch names of one module through two calls to a GitLab-style HTTP API. The
 * business environment id is resolved to an identifier by BusinessLineService, that identifier and
 * the encoded module name fill the project URL template, and the project's numeric id from that
 * reply fills the branches URL template. The names from the second reply are returned with code 0
 * and "success".
 */
package com.didichuxing.confpostman.controller;

import com.didichuxing.confpostman.Response.BranchResponse;
import com.didichuxing.confpostman.service.BusinessLineService;
import com.didichuxing.confpostman.util.HttpClientUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
public class BranchController {
    @Autowired
    private BusinessLineService businessLineService;
    /**
     * Both URL templates come from configuration and are filled with String.format, so the project
     * template must take two %s placeholders and the branches template one.
     */
    @Value("${gitlab.api.project.branches.url}")
    private String gitlab_api_project_branches_url;
    @Value("${gitlab.api.project.url}")
    private String gitlab_api_project_url;

    @CrossOrigin(value = "*")
    @RequestMapping(value = "/branch", method = RequestMethod.GET)
    public BranchResponse getBranch(@RequestParam long businessEnvId, @RequestParam String moduleName) {
        String identifer = businessLineService.getIdentiferByBusinessEnvId(businessEnvId);
        String url = String.format(gitlab_api_project_url, identifer, encodePathSegment(moduleName));
        String context = HttpClientUtil.get(url);
        // An empty or null reply to the project lookup ends the request with a null return, which
        // Spring sends as an empty body rather than a BranchResponse.
        if (context == null || context.equals("")) {
            return null;
        }
        JSONObject jsonObject = JSONObject.fromObject(context);
        Integer id = (Integer) jsonObject.get("id");
        String s = String.valueOf(id);
        BranchResponse branchResponse = new BranchResponse();
        // The second request uses the project's id, not the module name, to address the branch
        // list.
        url = String.format(gitlab_api_project_branches_url, s);
        context = HttpClientUtil.get(url);
        List<String> names = new ArrayList<>();
        JSONArray jsonArray = JSONArray.fromObject(context);
        // Collects the name field of each object in the returned array, keeping the order of the
        // reply.
        for (int i = 0; i < jsonArray.size(); i++) {
            jsonObject = jsonArray.getJSONObject(i);
            names.add((String) jsonObject.get("name"));
        }
        branchResponse.setNames(names);
        branchResponse.setCode(0);
        branchResponse.setErrMsg("success");
        return branchResponse;
    }

    private static String encodePathSegment(String value) {
        try {
            // URLEncoder does form encoding, which turns a space into "+"; replacing it gives a
            // path-safe "%20", so "my module" becomes "my%20module", while a literal "+" was
            // already encoded as "%2B" and is unaffected.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }
}
