/*
 * Mutable bean describing one module inside an environment: its identifiers, container address,
 * package and config text, git source details, status, operator and timestamps. It can be built
 * empty and filled through setters, built from the short constructor with five fields, or filled
 * in one call through the sixteen-argument constructor. No method validates or derives anything;
 * every getter returns exactly what was last stored.
 */
package com.didichuxing.confpostman.VO;

import java.util.Date;

public class EnvModuleVo {
    /**
     * The identifier fields are boxed Longs, so they stay null when unset instead of 0, and
     * callers unboxing them must handle null.
     */
    private Long id;
    private Long businessEnvID;
    private String envUUID;
    private Long businessModuleId;
    private String moduleName;
    private String containerIP;
    /**
     * codeChanged and status are primitive ints and default to 0 when a constructor or setter
     * never sets them.
     */
    private int codeChanged;
    private String pkgAddress;
    private String updatedModuleConfigText;
    private int status;
    private String branch;
    private String commitId;
    private String gitRepo;
    private String operator;
    /**
     * Dates are mutable and are kept by reference, both here and in modifiedTime.
     */
    private Date createTime;
    private Date modifiedTime;

    /**
     * Sets only envUUID, moduleName, containerIP, status and branch; every other reference field
     * stays null and codeChanged stays 0.
     */
    public EnvModuleVo(String envUUID, String moduleName, String containerIP, int status, String branch) {
        this.envUUID = envUUID;
        this.moduleName = moduleName;
        this.containerIP = containerIP;
        this.status = status;
        this.branch = branch;
    }

    /**
     * Arguments are assigned in declaration order, and several neighbours share a type (envUUID,
     * moduleName, containerIP are all Strings; id, businessEnvID, businessModuleId are all Longs),
     * so a swapped argument compiles without error and silently lands in the wrong field.
     */
    public EnvModuleVo(Long id, Long businessEnvID, String envUUID, Long businessModuleId, String moduleName, String containerIP, int codeChanged, String pkgAddress, String updatedModuleConfigText, int status, String branch, String commitId, String gitRepo, String operator, Date createTime, Date modifiedTime) {
        this.id = id;
        this.businessEnvID = businessEnvID;
        this.envUUID = envUUID;
        this.businessModuleId = businessModuleId;
        this.moduleName = moduleName;
        this.containerIP = containerIP;
        this.codeChanged = codeChanged;
        this.pkgAddress = pkgAddress;
        this.updatedModuleConfigText = updatedModuleConfigText;
        this.status = status;
        this.branch = branch;
        this.commitId = commitId;
        this.gitRepo = gitRepo;
        this.operator = operator;
        this.createTime = createTime;
        this.modifiedTime = modifiedTime;
    }

    /**
     * No-argument form leaves every field at its default and is needed wherever the bean is built
     * through setters, as the other two constructors would otherwise replace the implicit one.
     */
    public EnvModuleVo() {
    }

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

    public void setContainerIP(String containerIP) {
        this.containerIP = containerIP;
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

    /**
     * The caller's Date object is stored as given, so mutating it later also changes this bean's
     * createTime.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public Long getId() {
        return this.id;
    }

    public Long getBusinessEnvID() {
        return this.businessEnvID;
    }

    public String getEnvUUID() {
        return this.envUUID;
    }

    public Long getBusinessModuleId() {
        return this.businessModuleId;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public String getContainerIP() {
        return this.containerIP;
    }

    public int getCodeChanged() {
        return this.codeChanged;
    }

    public String getPkgAddress() {
        return this.pkgAddress;
    }

    public String getUpdatedModuleConfigText() {
        return this.updatedModuleConfigText;
    }

    public int getStatus() {
        return this.status;
    }

    public String getBranch() {
        return this.branch;
    }

    public String getCommitId() {
        return this.commitId;
    }

    public String getGitRepo() {
        return this.gitRepo;
    }

    public String getOperator() {
        return this.operator;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public Date getModifiedTime() {
        return this.modifiedTime;
    }
}
