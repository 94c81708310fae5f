/*
 * Drives the branch and log endpoints through ApiTestBase's HTTP helpers and prepares their inputs
 * directly: a bare git repository under STUB_DATA/git/<line>/app.git, log files under
 * STUB_DATA/sftp, and rows inserted with jdbc. Before each test, lineOfOwn logs in as alice and
 * makes a fresh business line, and the line's name keys the repository directory. The log tests
 * check how the reply joins the packing log and the starting log depending on the module row's
 * status.
 */
package com.didichuxing.confpostman;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;

/**
 * A module's git branches through the git hosting stand-in, and its build logs through the SFTP
 * stand-in.
 */
public class BranchAndLogTest extends ApiTestBase {

    /**
     * Unique identifier of the line made for each test; the branch test uses it as the directory
     * under STUB_DATA/git that holds the bare repository.
     */
    private String line;
    private long lineId;

    @Before
    public void lineOfOwn() {
        login("alice");
        line = unique("gl");
        lineId = businessLine(line, 1);
    }

    /**
     * Runs git in dir with a fixed committer name and email passed by -c, so commits succeed
     * without any global git config; output goes to this process's console through inheritIO, and
     * a nonzero exit fails the test.
     */
    private void git(File dir, String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(Arrays.asList("git", "-c", "user.name=t", "-c", "user.email=t@t"));
        command.addAll(Arrays.asList(args));
        Process git = new ProcessBuilder(command).directory(dir).inheritIO().start();
        assertEquals(0, git.waitFor());
    }

    @Test
    public void branchesOfAModuleRepositoryAreListed() throws Exception {
        // Builds a throwaway repository with one empty commit and branches master, dev and
        // feature/x, then clones it bare into the path read for module app of this line.
        File work = Files.createTempDirectory("work").toFile();
        git(work, "init", "-q", "-b", "master");
        git(work, "commit", "-q", "--allow-empty", "-m", "first");
        git(work, "branch", "dev");
        git(work, "branch", "feature/x");
        File bare = new File(STUB_DATA + "/git/" + line + "/app.git");
        git(work, "clone", "-q", "--bare", ".", bare.getAbsolutePath());

        // The env row ties the line to the businessEnvId parameter; the insert does not return the
        // id, so it is read back as the largest id on this line.
        jdbc.update("insert into t_env_businessenv (business_line_id, env_uuid) values (?, ?)", lineId, unique("e"));
        long env = jdbc.queryForObject("select max(id) from t_env_businessenv where business_line_id = ?", Long.class, lineId);

        JsonNode reply = get("/api/branch?businessEnvId=" + env + "&moduleName=app");
        assertEquals(0, reply.get("code").asInt());
        List<String> names = new ArrayList<>();
        reply.path("names").forEach(name -> names.add(name.asText()));
        assertEquals(Arrays.asList("dev", "feature/x", "master"), names);

        // no repository: BranchController answers null, an empty body
        assertEquals(null, exchange(HttpMethod.GET, "/api/branch?businessEnvId=" + env + "&moduleName=none", null).getBody());
    }

    /**
     * Writes text as UTF-8 under STUB_DATA/sftp and creates parent directories first, so a test
     * can plant the files the log endpoint reads.
     */
    private static void write(String path, String text) throws IOException {
        Path file = Paths.get(STUB_DATA, "sftp", path);
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns the data field of the reply as text; if data is absent, path gives a missing node
     * whose asText is an empty string.
     */
    private String log(String env, String module) {
        return get("/api/getLog?envUUID=" + env + "&moduleName=" + module).path("data").asText();
    }

    /**
     * Sets status on every module row of the env; the second log test changes it to alter which
     * logs come back.
     */
    private void setStatus(String env, int status) {
        jdbc.update("update t_env_envmodule set status = ? where env_uuid = ?", status, env);
    }

    @Test
    public void packingAndStartingLogsAreReadByStatus() throws Exception {
        String env = unique("e");
        String module = unique("app");
        // The packing log is named by env and module joined with an underscore, the deploy log by
        // module only; both hold ANSI color codes that must not appear in the reply.
        write("root/package_logs/single_pkg_logs/" + env + "_" + module + ".log", "BUILD \u001B[0;32mSUCCESS\u001B[0m");
        write("root/single_deploy_logs/" + module + ".log", "started \u001B[0;32mOK\u001B[0m");
        // The module row needs a container; the newest container, found by max(id), is the one
        // just inserted with ip 127.0.0.1.
        jdbc.update("insert into t_env_dockercontainer (ip) values ('127.0.0.1')");
        jdbc.update("insert into t_env_envmodule (env_uuid, module_name, status, container_id) "
                + "values (?, ?, 100, (select max(id) from t_env_dockercontainer))", env, module);

        // With status 100, both logs are read and joined by a newline; with status 5, the packing
        // log stays and the second line becomes the starting-log failure text.
        assertEquals("BUILD SUCCESS\nstarted OK", log(env, module));
        setStatus(env, 5);
        assertEquals("BUILD SUCCESS\n获取启动日志失败", log(env, module));
    }

    @Test
    public void missingPackingLogAndPathSeparatorsAreAnsweredAlike() throws Exception {
        String env = unique("e");
        // No packing log exists for this env and module, so the reply is the packing-log failure
        // text.
        assertEquals("获取打包日志失败", log(env, "nothing"));

        // a file that a name with a separator would reach is not read
        write("root/package_logs/single_pkg_logs/" + env + "/x_app.log", "hidden");
        // Joined, env + "/x" and app give <env>/x_app.log, exactly the file written above; the
        // reply must still equal the missing-log text.
        assertEquals("获取打包日志失败", log(env + "/x", "app"));
    }
}
