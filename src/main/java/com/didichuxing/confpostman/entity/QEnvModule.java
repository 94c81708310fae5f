/*
 * Querydsl query type for the EnvModule entity, where each public field is a typed path to one
 * property for use in filters, orderings and projections. The entity has no relation fields, so
 * there is no PathInits handling and each constructor passes straight to EntityPathBase.
 */
package com.didichuxing.confpostman.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QEnvModule is a Querydsl query type for EnvModule
 */
public class QEnvModule extends EntityPathBase<EnvModule> {

    private static final long serialVersionUID = -2057284591L;

    /**
     * Shared root whose variable name envModule becomes the query alias. To join the same entity
     * twice, create a second instance under another name.
     */
    public static final QEnvModule envModule = new QEnvModule("envModule");

    public final StringPath branch = createString("branch");

    public final NumberPath<Long> businessEnvID = createNumber("businessEnvID", Long.class);

    public final NumberPath<Long> businessModuleId = createNumber("businessModuleId", Long.class);

    /**
     * Typed as Integer, so comparisons on this path take Integer values, unlike the Long id
     * columns.
     */
    public final NumberPath<Integer> codeChanged = createNumber("codeChanged", Integer.class);

    public final StringPath commitId = createString("commitId");

    /**
     * The string must match the entity's property name exactly, underscore included, or the path
     * fails only when the query runs.
     */
    public final NumberPath<Long> container_id = createNumber("container_id", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath envUUID = createString("envUUID");

    public final StringPath gitRepo = createString("gitRepo");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final DateTimePath<java.util.Date> modifiedTime = createDateTime("modifiedTime", java.util.Date.class);

    public final StringPath moduleName = createString("moduleName");

    public final StringPath pkgAddress = createString("pkgAddress");

    public final NumberPath<Integer> status = createNumber("status", Integer.class);

    public final StringPath updatedModuleConfigText = createString("updatedModuleConfigText");

    public QEnvModule(String variable) {
        super(EnvModule.class, PathMetadataFactory.forVariable(variable));
    }

    public QEnvModule(Path<? extends EnvModule> path) {
        super(path.getType(), path.getMetadata());
    }

    public QEnvModule(PathMetadata metadata) {
        super(EnvModule.class, metadata);
    }

}
