/*
 * Repository for SubTask rows, exposed over Spring Data REST at subtasks, that finds an
 * environment's sub-tasks by envId, either alone or together with a type number.
 */
package com.didichuxing.confpostman.repository;

import com.didichuxing.confpostman.entity.SubTask;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.data.rest.core.annotation.RepositoryRestResource;
import org.springframework.stereotype.Repository;
import org.springframework.web.bind.annotation.CrossOrigin;

@Repository
@CrossOrigin(origins = "*")
@RepositoryRestResource(path = "subtasks")
@Transactional
public interface SubTaskRepository extends JpaRepository<SubTask, Long>,QuerydslPredicateExecutor<SubTask> {

    /**
     * Expects at most one sub-task per envId and type, and returns null when none exists.
     */
    SubTask findSubTaskByEnvIdAndType(Long id ,int type);

    List<SubTask> findAllByEnvId(long envId);
}
