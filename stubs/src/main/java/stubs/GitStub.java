package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Small working replacement for the git hosting API: GET /api/v4/projects/{identifier%2Fmodule}
 * answers {"id": n} for the bare repository <folder>/<identifier>/<module>.git, and
 * GET /api/v4/projects/{id}/repository/branches answers [{"name": ...}, ...] from that repository's
 * branches, read with the git command. Ids are given on first lookup and kept while it runs.
 * Usage: GitStub [port] [folder]
 */
public class GitStub {

    private static final String BASE = "/api/v4/projects/";

    private static final Map<String, Integer> idsByPath = new ConcurrentHashMap<>();
    private static final Map<Integer, File> reposById = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static File folder;

    public static void main(String[] args) throws IOException {
        int port = StubHttp.port(args, 0, 9104);
        folder = new File(args.length > 1 ? args[1] : "data/git");
        folder.mkdirs();
        StubHttp.serve(port, BASE, GitStub::handle);
        System.out.println("git hosting stand-in on 127.0.0.1:" + port + " serving " + folder.getAbsolutePath());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String rest = exchange.getRequestURI().getRawPath().substring(BASE.length());
        if (rest.endsWith("/repository/branches")) {
            String id = rest.substring(0, rest.length() - "/repository/branches".length());
            File repo = id.matches("\\d+") ? reposById.get(Integer.valueOf(id)) : null;
            if (repo == null) {
                StubHttp.json(exchange, 404, Collections.singletonMap("message", "404 Project Not Found"));
                return;
            }
            // All branches come back in one array with only name, whereas GitLab pages them, 20
            // per page by default, and adds commit and protection fields.
            List<Map<String, String>> branches = new ArrayList<>();
            for (String name : branches(repo)) {
                branches.add(Collections.singletonMap("name", name));
            }
            StubHttp.json(exchange, 200, branches);
            return;
        }
        String path = StubHttp.urlDecode(rest);
        File repo = new File(folder, path + ".git");
        // A numeric id such as 7 has no slash and gets 404 here, while GitLab also accepts
        // /projects/7.
        if (path.contains("..") || !path.contains("/") || !repo.isDirectory()) {
            StubHttp.json(exchange, 404, Collections.singletonMap("message", "404 Project Not Found"));
            return;
        }
        int id = idsByPath.computeIfAbsent(path, p -> {
            int next = nextId.getAndIncrement();
            reposById.put(next, repo);
            return next;
        });
        // GitLab answers a full project object; here the reply holds only id.
        StubHttp.json(exchange, 200, Collections.singletonMap("id", id));
    }

    private static List<String> branches(File repo) throws IOException {
        Process git = new ProcessBuilder("git", "--git-dir=" + repo.getAbsolutePath(), "for-each-ref",
                "--format=%(refname:short)", "refs/heads").redirectErrorStream(true).start();
        List<String> names = new ArrayList<>();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(git.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = out.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    names.add(line.trim());
                }
            }
        }
        return names;
    }
}
