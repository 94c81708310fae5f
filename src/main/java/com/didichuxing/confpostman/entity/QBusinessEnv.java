/*
 * Defines the Querydsl query type for BusinessEnv, with one typed path per entity property for
 * building type-safe predicates such as businessEnv.status.eq(1). The path names must match the
 * BusinessEnv property names, because queries are resolved through them. Every constructor leads
 * to the last one, which uses PathInits to decide whether to build the nested businessline path.
 */
package com.didichuxing.confpostman.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import java.util.Date;

/**
 * QBusinessEnv is a Querydsl query type for BusinessEnv
 */
public class QBusinessEnv extends EntityPathBase<BusinessEnv> {

    private static final long serialVersionUID = 175661413L;

    /**
     * DIRECT2 initialises the direct properties and their direct properties, so the root variable
     * gets a businessline path, and that path gets its own paths one level further down.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * A shared root instance whose alias in generated queries is businessEnv.
     */
    public static final QBusinessEnv businessEnv = new QBusinessEnv("businessEnv");

    public final QBusinessLine businessline;

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath creator = createString("creator");

    /**
     * The int fields of the entity are exposed as Integer number paths.
     */
    public final NumberPath<Integer> duration = createNumber("duration", Integer.class);

    public final StringPath envInfo = createString("envInfo");

    public final StringPath envName = createString("envName");

    public final StringPath envUUID = createString("envUUID");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Integer> status = createNumber("status", Integer.class);

    public final StringPath updatedRepoInfo = createString("updatedRepoInfo");

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QBusinessEnv(String variable) {
        this(BusinessEnv.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBusinessEnv(Path<? extends BusinessEnv> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBusinessEnv(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBusinessEnv(PathMetadata metadata, PathInits inits) {
        this(BusinessEnv.class, metadata, inits);
    }

    public QBusinessEnv(Class<? extends BusinessEnv> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // When the inits do not cover businessline, this field stays null and dereferencing it
        // throws a NullPointerException. The static root instance always has it, because INITS
        // includes direct properties.
        this.businessline = inits.isInitialized("businessline") ? new QBusinessLine(forProperty("businessline")) : null;
    }

}
