/*
 * Maps a row of t_env_businessmodule, a module definition under one BusinessLine, to a JPA entity
 * that also extends BaseRequest. It records how the module is built and packaged: its git repo,
 * build command and JDK version, the config and zip paths produced after packaging, and the
 * package address. It also holds a group id and a dependency id. It has only getters and setters,
 * and its timestamps are left out of inserts.
 */
package com.didichuxing.confpostman.entity;

import com.didichuxing.confpostman.Request.BaseRequest;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.springframework.data.rest.core.annotation.RestResource;

@Entity
@Table(name = "t_env_businessmodule")
public class ModuleInfo extends BaseRequest{
    /**
     * The database's identity column generates this id on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The property here is businessLine with a capital L, unlike the businessline property on the
     * other entities, so queries and REST paths for this class must use this spelling.
     */
    @ManyToOne(targetEntity = BusinessLine.class)
    @JoinColumn(name="business_line_id",  referencedColumnName = "id")
    @RestResource
    private BusinessLine businessLine;

    @Column(name = "module_name")
    private String moduleName;

    @Column(name = "git_repo")
    private String gitRepo;

    /**
     * Several fields are stored under columns with other names: buildCommand in maven_pkg_command,
     * configAddress in config_files_path_after_dopkg and zipAddress in zip_pkg_path_after_dopkg.
     */
    @Column(name = "maven_pkg_command")
    private String buildCommand;

    @Column(name = "config_files_path_after_dopkg")
    private String configAddress;

    @Column(name = "zip_pkg_path_after_dopkg")
    private String zipAddress;

    @Column(name = "pkg_address")
    private String pkgAddress;//资源包的路径

    @Column(name = "jdk_version")
    private String jdkVersion;

    /**
     * moduleID is stored in the kdimond_group_id column, not in a column named after the field.
     */
    @Column(name = "kdimond_group_id")
    private String moduleID;

    @Column(name = "gmt_create",insertable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date  createTime; // create time

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gmt_modified",insertable = false)
    private Date modifyTime; // modify time

    /**
     * A nullable Integer holding a bare id. No JPA relation is declared, so the row it refers to
     * is not loaded with this one.
     */
    @Column(name = "dependency_id")
    private Integer dependency_id; // 依赖的ID

    public Long getId() {
        return id;
    }

    public BusinessLine getBusinessLine() {
        return businessLine;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getGitRepo() {
        return gitRepo;
    }

    public String getBuildCommand() {
        return buildCommand;
    }

    public String getConfigAddress() {
        return configAddress;
    }

    public String getZipAddress() {
        return zipAddress;
    }

    public String getPkgAddress() {
        return pkgAddress;
    }

    public String getJdkVersion() {
        return jdkVersion;
    }

    public String getModuleID() {
        return moduleID;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public Integer getDependency_id() {
        return dependency_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setBusinessLine(BusinessLine businessLine) {
        this.businessLine = businessLine;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setGitRepo(String gitRepo) {
        this.gitRepo = gitRepo;
    }

    public void setBuildCommand(String buildCommand) {
        this.buildCommand = buildCommand;
    }

    public void setConfigAddress(String configAddress) {
        this.configAddress = configAddress;
    }

    public void setZipAddress(String zipAddress) {
        this.zipAddress = zipAddress;
    }

    public void setPkgAddress(String pkgAddress) {
        this.pkgAddress = pkgAddress;
    }

    public void setJdkVersion(String jdkVersion) {
        this.jdkVersion = jdkVersion;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setDependency_id(Integer dependency_id) {
        this.dependency_id = dependency_id;
    }
}
