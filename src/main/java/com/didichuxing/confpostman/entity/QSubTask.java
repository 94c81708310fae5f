/*
 * Querydsl query type for SubTask: each public path field stands for one entity property, letting
 * queries filter and sort sub-tasks by env id, status, type, the deleted flag and the create or
 * modify times.
 */
package com.didichuxing.confpostman.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QSubTask is a Querydsl query type for SubTask
 */
public class QSubTask extends EntityPathBase<SubTask> {

    private static final long serialVersionUID = -1371406529L;

    /**
     * Default instance aliased subTask; import it statically, or construct another with a
     * different variable name for self-joins.
     */
    public static final QSubTask subTask = new QSubTask("subTask");

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath dependency = createString("dependency");

    public final NumberPath<Long> envId = createNumber("envId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Boolean path for the deleted flag, so a query can filter on it, for example
     * isDeleted.isFalse().
     */
    public final BooleanPath isDeleted = createBoolean("isDeleted");

    public final DateTimePath<java.util.Date> modifiedTime = createDateTime("modifiedTime", java.util.Date.class);

    public final NumberPath<Integer> status = createNumber("status", Integer.class);

    public final NumberPath<Integer> type = createNumber("type", Integer.class);

    /**
     * Each constructor hands the SubTask type and path metadata to EntityPathBase; the String form
     * makes a root variable, the others reuse an existing path's metadata.
     */
    public QSubTask(String variable) {
        super(SubTask.class, PathMetadataFactory.forVariable(variable));
    }

    public QSubTask(Path<? extends SubTask> path) {
        super(path.getType(), path.getMetadata());
    }

    public QSubTask(PathMetadata metadata) {
        super(SubTask.class, metadata);
    }

}
