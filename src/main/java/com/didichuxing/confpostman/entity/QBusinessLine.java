/*
 * Querydsl query type for BusinessLine: each public path field names one entity property, so
 * predicates such as businessLine.identifier.eq(code) can be built and checked against the
 * entity's fields.
 */
package com.didichuxing.confpostman.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBusinessLine is a Querydsl query type for BusinessLine
 */
public class QBusinessLine extends EntityPathBase<BusinessLine> {

    private static final long serialVersionUID = 1383315298L;

    /**
     * Shared default instance with the variable alias businessLine; build a new one with another
     * alias when the same entity appears twice in a query.
     */
    public static final QBusinessLine businessLine = new QBusinessLine("businessLine");

    /**
     * Boxed Integer path for the primitive int capacity column.
     */
    public final NumberPath<Integer> capacity = createNumber("capacity", Integer.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath identifier = createString("identifier");

    public final StringPath name = createString("name");

    public QBusinessLine(String variable) {
        super(BusinessLine.class, PathMetadataFactory.forVariable(variable));
    }

    public QBusinessLine(Path<? extends BusinessLine> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBusinessLine(PathMetadata metadata) {
        super(BusinessLine.class, metadata);
    }

}
