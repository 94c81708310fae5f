/*
 * Spring Data JPA repository for BusinessLine rows, kept off the Spring Data REST endpoints by
 * exported = false, so callers such as BusinessLineService reach it only in code.
 */
package com.didichuxing.confpostman.repository;

import com.didichuxing.confpostman.entity.BusinessLine;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.rest.core.annotation.RepositoryRestResource;
import org.springframework.stereotype.Repository;
import org.springframework.web.bind.annotation.CrossOrigin;

@Repository
@CrossOrigin(origins = "*", allowCredentials = "true")
@RepositoryRestResource(path = "businessLine", exported = false)
public interface BusinessLineRepository extends JpaRepository<BusinessLine, Long> {
    BusinessLine findBusinesslineByIdentifier(String identifier);

    BusinessLine findBusinesslineById(Long id);

    @Override
    BusinessLine save(BusinessLine line);

    /**
     * Fetches only the identifier column for one business line id, and yields null when no row has
     * that id.
     */
    @Query("select b.identifier from BusinessLine b where b.id = ?1")
    String findIndentifierById(Long businessline_id);
}
