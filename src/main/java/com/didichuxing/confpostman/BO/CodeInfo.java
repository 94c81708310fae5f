package com.didichuxing.confpostman.BO;

/**
 * One repository of an env request with the branch and commit to build; the repo is a path such as
 * "group/app.git".
 */
public class CodeInfo {

    private String repo;

    private String branch;

    private String commitId;

    public String getRepo() {
        return this.repo;
    }

    public String getBranch() {
        return this.branch;
    }

    public String getCommitId() {
        return this.commitId;
    }

    public void setRepo(String repo) {
        this.repo = repo;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setCommitId(String commitId) {
        this.commitId = commitId;
    }
}
