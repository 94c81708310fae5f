/*
 * Repository for EnvModule rows, the modules of an environment identified by envUUID, exposed over
 * Spring Data REST at /envModule. Its JPQL updates change the status or the modification time and
 * operator for one envUUID and module name pair. Its paged query joins each module to its
 * Container so that the container ip is carried into an EnvModuleVo, which means modules without a
 * matching container are left out of that result.
 */
package com.didichuxing.confpostman.repository;

import com.didichuxing.confpostman.VO.EnvModuleVo;
import com.didichuxing.confpostman.entity.EnvModule;

import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.data.rest.core.annotation.RepositoryRestResource;
import org.springframework.data.rest.core.annotation.RestResource;
import org.springframework.stereotype.Repository;
import org.springframework.web.bind.annotation.CrossOrigin;

@Repository
@Transactional
@RepositoryRestResource(path="/envModule")
@CrossOrigin("*")
public interface EnvModuleRepository extends JpaRepository<EnvModule,Long>, QuerydslPredicateExecutor<EnvModule> {

    /**
     * Bulk update that bypasses the persistence context and touches every row with this envUUID
     * and module name.
     */
    @Transactional
    @Modifying
    @Query("update EnvModule t set t.status=?1 where t.envUUID=?2 and t.moduleName=?3")
    void update(int status,String envUUID,String moduleName);

    /**
     * 更新数据库辅助函数
     * @param date
     * @param operator
     * @param envUUID
     * @param moduleName
     */
    @Transactional
    @Modifying
    @RestResource(exported = false)
    @Query("update EnvModule t set t.modifiedTime=?1, t.operator = ?2 where t.envUUID=?3 and t.moduleName=?4")
    void update(Date date,String operator,String envUUID,String moduleName);

    /**
     * Lists every module of one environment, and returns an empty list when the envUUID has none.
     */
    List<EnvModule> findAllByEnvUUID(String envUUID);

    /**
     * 分页查询对应容器的模块的信息
     * @param pageable 包含页面数和页面容量
     * @return 返回一个Page<EnvModuleVo>的对象，其中的每个元素为EnvModuleVo，带有容器的ip
     */

    @Query("select new com.didichuxing.confpostman.VO.EnvModuleVo(env.id, env.businessEnvID, env.envUUID, env.businessModuleId, env.moduleName, con.ip, env.codeChanged, env.pkgAddress, env.updatedModuleConfigText, env.status, env.branch, env.commitId, env.gitRepo, env.operator, env.createTime, env.modifiedTime) from EnvModule env, Container con where env.container_id = con.id and env.envUUID = ?1 and env.moduleName like ?2")
    Page<EnvModuleVo> findByEnvUUIDAndLikeModuleName(String envUUID, String moduleName, Pageable pageable);

    /**
     * Single-result lookup that returns null when nothing matches; Spring Data throws
     * IncorrectResultSizeDataAccessException if the pair matches more than one row. findEnvModule
     * below runs the same query.
     */
    @Query("select env from EnvModule env where env.envUUID = ?1 and env.moduleName = ?2")
    EnvModule findByEnvUUIDAndModuleName(String envUUID, String envModuleName);

    /**
     * This method is used to find the envModule.
     * @param envUUID to find the envModule of envUUID
     * @param moduleName to find the name of module.
     * @return the corresponding envModule
     */
    @Query("select e from EnvModule e where e.envUUID=?1 and e.moduleName=?2")
    EnvModule findEnvModule(String envUUID,String moduleName);

}
