/*
 * Querydsl query type for MQGroup, with typed paths for its columns and a nested path for its
 * business line relation. Construction always ends in the three-argument constructor, where the
 * PathInits value decides whether that nested path exists.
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
 * QMQGroup is a Querydsl query type for MQGroup
 */
public class QMQGroup extends EntityPathBase<MQGroup> {

    private static final long serialVersionUID = -1868505165L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root built with DIRECT2, so mQGroup.businessline is non-null here.
     */
    public static final QMQGroup mQGroup = new QMQGroup("mQGroup");

    public final QBusinessLine businessline;

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath groupName = createString("groupName");

    /**
     * An Integer id, so values compared against it must be Integer, not Long as in the other query
     * types.
     */
    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final NumberPath<Integer> inUse = createNumber("inUse", Integer.class);

    public final DateTimePath<java.util.Date> modifiedTime = createDateTime("modifiedTime", java.util.Date.class);

    public QMQGroup(String variable) {
        this(MQGroup.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMQGroup(Path<? extends MQGroup> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMQGroup(PathMetadata metadata) {
        // A path reached from another entity gets inits chosen by its depth, so its businessline
        // may be null.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMQGroup(PathMetadata metadata, PathInits inits) {
        this(MQGroup.class, metadata, inits);
    }

    public QMQGroup(Class<? extends MQGroup> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.businessline = inits.isInitialized("businessline") ? new QBusinessLine(forProperty("businessline")) : null;
    }

}
