/*
 * Maps a row of t_env_envmodule, one module deployed inside one business environment, to a JPA
 * entity with only getters and setters. A row records the environment and module it belongs to and
 * the container it runs in. It also records the git repo, branch and commit it was built from, the
 * package address, a changed-code flag, a status and an updated config text. The links to the
 * environment, module and container are plain id columns rather than JPA relations, and JPA treats
 * both timestamps as read-only.
 */
package com.didichuxing.confpostman.entity;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * envmodule_table
 */

@Entity
@Table(name = "t_env_envmodule")
public class EnvModule {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The environment is held both as its numeric id and as its uuid. These are independent
     * columns, and nothing in this class checks that they name the same environment.
     */
    @Column(name = "business_env_id")
    private Long businessEnvID;

    @Column(name = "env_uuid")
    private String envUUID;

    @Column(name = "business_module_id")
    private Long businessModuleId;

    @Column(name = "module_name")
    private String moduleName;

    /**
     * The property name keeps its underscore, so queries and the accessors use container_id
     * exactly as written.
     */
    @Column(name = "container_id")
    private Long container_id;

    /**
     * codeChanged and status are primitive ints: each is saved as 0 when unset, and a NULL in its
     * column cannot be loaded into it.
     */
    @Column(name ="code_changed")
    private int codeChanged;

    @Column(name = "pkg_address")
    private String pkgAddress;

    @Column(name = "updated_module_config_text")
    private String  updatedModuleConfigText;

    @Column(name = "status")
    private int status;

    @Column(name = "branch")
    private String branch;

    @Column(name = "commit_id")
    private String commitId;

    @Column(name = "git_repo")
    private String gitRepo;

    @Column(name = "operator")
    private String operator;

    /**
     * With insertable and updatable both false, JPA never writes this column, so setCreateTime
     * only changes the object in memory. The stored value comes from the database and is seen
     * after a reload, and optional = false declares the column non-null.
     */
    @Basic(optional = false)
    @Column(name = "gmt_create",insertable = false,updatable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date  createTime;  // create time

    /**
     * Same read-only mapping as createTime, so setModifiedTime never reaches the table.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Basic(optional = false)
    @Column(name = "gmt_modified",insertable = false,updatable = false)
    private Date modifiedTime; // modify time


    public void setId(Long id) {
        this.id = id;
    }

    public void setBusinessEnvID(Long businessEnvID) {
        this.businessEnvID = businessEnvID;
    }

    public void setEnvUUID(String envUUID) {
        this.envUUID = envUUID;
    }

    public void setBusinessModuleId(Long businessModuleId) {
        this.businessModuleId = businessModuleId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setContainer_id(Long container_id) {
        this.container_id = container_id;
    }

    public void setCodeChanged(int codeChanged) {
        this.codeChanged = codeChanged;
    }

    public void setPkgAddress(String pkgAddress) {
        this.pkgAddress = pkgAddress;
    }

    public void setUpdatedModuleConfigText(String updatedModuleConfigText) {
        this.updatedModuleConfigText = updatedModuleConfigText;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setCommitId(String commitId) {
        this.commitId = commitId;
    }

    public void setGitRepo(String gitRepo) {
        this.gitRepo = gitRepo;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public Long getId() {
        return id;
    }

    public Long getBusinessEnvID() {
        return businessEnvID;
    }

    public String getEnvUUID() {
        return envUUID;
    }

    public Long getBusinessModuleId() {
        return businessModuleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Long getContainer_id() {
        return container_id;
    }

    public int getCodeChanged() {
        return codeChanged;
    }

    public String getPkgAddress() {
        return pkgAddress;
    }

    public String getUpdatedModuleConfigText() {
        return updatedModuleConfigText;
    }

    public int getStatus() {
        return status;
    }

    public String getBranch() {
        return branch;
    }

    public String getCommitId() {
        return commitId;
    }

    public String getGitRepo() {
        return gitRepo;
    }

    public String getOperator() {
        return operator;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getModifiedTime() {
        return modifiedTime;
    }
}
