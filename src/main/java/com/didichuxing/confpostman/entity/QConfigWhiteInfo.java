/*
 * Describes the ConfigWhiteInfo entity to Querydsl so queries can be built with typed paths. Each
 * public field names one entity property, and the static instance is the usual query root. Every
 * constructor ends in the three-argument one, where a PathInits setting decides whether the
 * related business line path is built.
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
 * QConfigWhiteInfo is a Querydsl query type for ConfigWhiteInfo
 */
public class QConfigWhiteInfo extends EntityPathBase<ConfigWhiteInfo> {

    private static final long serialVersionUID = -2051617875L;

    /**
     * DIRECT2 allows paths two levels deep, so from the static root businessline is built rather
     * than left null.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QConfigWhiteInfo configWhiteInfo = new QConfigWhiteInfo("configWhiteInfo");

    public final QBusinessLine businessline;

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath dataID = createString("dataID");

    public final StringPath groupID = createString("groupID");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final DateTimePath<java.util.Date> modifyTime = createDateTime("modifyTime", java.util.Date.class);

    public final StringPath tag = createString("tag");

    public QConfigWhiteInfo(String variable) {
        this(ConfigWhiteInfo.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QConfigWhiteInfo(Path<? extends ConfigWhiteInfo> path) {
        // PathInits.getFor keeps INITS only for a root variable. A path nested under another
        // entity gets a shallower setting, which stops related paths being built without end.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QConfigWhiteInfo(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QConfigWhiteInfo(PathMetadata metadata, PathInits inits) {
        this(ConfigWhiteInfo.class, metadata, inits);
    }

    public QConfigWhiteInfo(Class<? extends ConfigWhiteInfo> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Null when the inits do not cover businessline, so code reaching this class through a
        // nested path must check before dereferencing.
        this.businessline = inits.isInitialized("businessline") ? new QBusinessLine(forProperty("businessline")) : null;
    }

}
