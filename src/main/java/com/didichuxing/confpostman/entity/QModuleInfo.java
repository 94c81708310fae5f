/*
 * Querydsl query type for ModuleInfo, with typed paths for its build, repository and package
 * columns and a nested path for its business line relation. All constructors reach the
 * three-argument one, where the PathInits setting decides whether that nested path is created.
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

/**
 * QModuleInfo is a Querydsl query type for ModuleInfo
 */
public class QModuleInfo extends EntityPathBase<ModuleInfo> {

    private static final long serialVersionUID = 1312413154L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Static root using DIRECT2, so moduleInfo.businessLine is built and ready for joins or
     * filters.
     */
    public static final QModuleInfo moduleInfo = new QModuleInfo("moduleInfo");

    public final StringPath buildCommand = createString("buildCommand");

    /**
     * Spelled businessLine with a capital L, unlike the businessline field in the other query
     * types. Property strings must follow this entity's own naming.
     */
    public final QBusinessLine businessLine;

    public final StringPath configAddress = createString("configAddress");

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    /**
     * Integer-typed while id is Long, so comparisons against this path take Integer values.
     */
    public final NumberPath<Integer> dependency_id = createNumber("dependency_id", Integer.class);

    public final StringPath gitRepo = createString("gitRepo");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath jdkVersion = createString("jdkVersion");

    public final DateTimePath<java.util.Date> modifyTime = createDateTime("modifyTime", java.util.Date.class);

    public final StringPath moduleID = createString("moduleID");

    public final StringPath moduleName = createString("moduleName");

    public final StringPath pkgAddress = createString("pkgAddress");

    public final StringPath zipAddress = createString("zipAddress");

    public QModuleInfo(String variable) {
        this(ModuleInfo.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QModuleInfo(Path<? extends ModuleInfo> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QModuleInfo(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QModuleInfo(PathMetadata metadata, PathInits inits) {
        this(ModuleInfo.class, metadata, inits);
    }

    public QModuleInfo(Class<? extends ModuleInfo> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The same spelling appears in the isInitialized check and in forProperty. Changing one
        // without the other leaves the field null or points it at the wrong property.
        this.businessLine = inits.isInitialized("businessLine") ? new QBusinessLine(forProperty("businessLine")) : null;
    }

}
