/*
 * Plain Spring Data JPA repository for ModuleToChange rows keyed by Long, with no queries of its
 * own.
 */
package com.didichuxing.confpostman.repository;

import com.didichuxing.confpostman.entity.ModuleToChange;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ChangeModuleRepository extends JpaRepository<ModuleToChange, Long> {
}
