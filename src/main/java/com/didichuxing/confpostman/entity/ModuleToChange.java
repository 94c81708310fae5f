/*
 * Maps a row of t_env_module_change to a JPA entity with only getters and setters. Each row names
 * one module of a business environment with the git repo, branch and commit to use for it. The
 * environment is a bare id column, not a JPA relation.
 */
package com.didichuxing.confpostman.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "t_env_module_change")
public class ModuleToChange {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The property name keeps its underscore, so queries refer to business_env_id exactly as
     * written.
     */
    @Column(name = "business_env_id")
    private Long business_env_id;

    @Column(name = "module_name")
    private String moduleName;

    /**
     * Stored in the git_repo column, while the field is called repo, which is the name JPQL must
     * use.
     */
    @Column(name = "git_repo")
    private String repo;

    @Column(name = "branch")
    private String branch;

    @Column(name = "commit_id")
    private String commitId;

    public Long getId() {
        return id;
    }

    public Long getBusiness_env_id() {
        return business_env_id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getRepo() {
        return repo;
    }

    public String getBranch() {
        return branch;
    }

    public String getCommitId() {
        return commitId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setBusiness_env_id(Long business_env_id) {
        this.business_env_id = business_env_id;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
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
