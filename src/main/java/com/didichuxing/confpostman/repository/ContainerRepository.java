/*
 * Repository for Container rows that lists one business environment's containers and reads a
 * single container's ip without loading the entity.
 */
package com.didichuxing.confpostman.repository;

import com.didichuxing.confpostman.entity.Container;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface ContainerRepository extends JpaRepository<Container,Long> {

    List<Container> findContainersByBusinessEnvID(Long businessEnvId);

    /**
     * Returns null when no container has this id.
     */
    @Query("select ip from Container where id = ?1")
    String findIpById(Long id);

}
