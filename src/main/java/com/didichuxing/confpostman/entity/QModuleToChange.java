/*
 * Querydsl query type for ModuleToChange with only scalar paths, so every constructor passes
 * straight to EntityPathBase without any PathInits.
 */
package com.didichuxing.confpostman.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QModuleToChange is a Querydsl query type for ModuleToChange
 */
public class QModuleToChange extends EntityPathBase<ModuleToChange> {

    private static final long serialVersionUID = -1084441281L;

    /**
     * Shared root whose variable name moduleToChange is the alias in generated queries.
     */
    public static final QModuleToChange moduleToChange = new QModuleToChange("moduleToChange");

    public final StringPath branch = createString("branch");

    /**
     * This snake-case string must match the entity property exactly. A mismatch only shows up when
     * the query is executed.
     */
    public final NumberPath<Long> business_env_id = createNumber("business_env_id", Long.class);

    public final StringPath commitId = createString("commitId");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath moduleName = createString("moduleName");

    public final StringPath repo = createString("repo");

    public QModuleToChange(String variable) {
        super(ModuleToChange.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the type and metadata of an existing path, such as an alias, so the fields here
     * resolve beneath it.
     */
    public QModuleToChange(Path<? extends ModuleToChange> path) {
        super(path.getType(), path.getMetadata());
    }

    public QModuleToChange(PathMetadata metadata) {
        super(ModuleToChange.class, metadata);
    }

}
