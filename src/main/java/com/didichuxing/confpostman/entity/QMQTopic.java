/*
 * Querydsl query type for MQTopic, with typed column paths plus nested paths for two relations, a
 * business line and an MQ group. The three-argument constructor builds both relations. It passes
 * the group its own slice of the inits, so the group can in turn build its business line.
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
 * QMQTopic is a Querydsl query type for MQTopic
 */
public class QMQTopic extends EntityPathBase<MQTopic> {

    private static final long serialVersionUID = -1856588189L;

    /**
     * From the static root, DIRECT2 builds mqGroup, and inits.get("mqGroup") still allows one more
     * level. So mQTopic.mqGroup.businessline is non-null too.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMQTopic mQTopic = new QMQTopic("mQTopic");

    public final QBusinessLine businessline;

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final NumberPath<Integer> isDelay = createNumber("isDelay", Integer.class);

    public final DateTimePath<java.util.Date> modifiedTime = createDateTime("modifiedTime", java.util.Date.class);

    public final QMQGroup mqGroup;

    public final StringPath topicConfigName = createString("topicConfigName");

    public final StringPath topicName = createString("topicName");

    public QMQTopic(String variable) {
        this(MQTopic.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMQTopic(Path<? extends MQTopic> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMQTopic(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMQTopic(PathMetadata metadata, PathInits inits) {
        this(MQTopic.class, metadata, inits);
    }

    public QMQTopic(Class<? extends MQTopic> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.businessline = inits.isInitialized("businessline") ? new QBusinessLine(forProperty("businessline")) : null;
        // Passing inits.get instead of the parent inits lowers the allowed depth at each level.
        // The group's constructor then checks its businessline against that narrower set.
        this.mqGroup = inits.isInitialized("mqGroup") ? new QMQGroup(forProperty("mqGroup"), inits.get("mqGroup")) : null;
    }

}
