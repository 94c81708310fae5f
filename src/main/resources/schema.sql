-- Applied at every start (spring.datasource.initialization-mode=always); the columns follow the
-- entities' mappings, and gmt_create / gmt_modified are filled by the database.

CREATE TABLE IF NOT EXISTS t_env_businessline (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    identifier VARCHAR(64),
    name VARCHAR(128),
    capacity INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_env_businessenv (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    business_line_id BIGINT,
    env_uuid VARCHAR(128),
    env_name VARCHAR(128),
    status INT NOT NULL DEFAULT 0,
    updated_repo_info TEXT,
    env_info TEXT,
    creator VARCHAR(64),
    duration INT NOT NULL DEFAULT 0,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_env_uuid (env_uuid)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_env_white_list (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    business_line_id BIGINT,
    config_item VARCHAR(255),
    module_name VARCHAR(128),
    item_label VARCHAR(64),
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    UNIQUE KEY uk_line_module_item (business_line_id, module_name, config_item)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_env_dockercontainer (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    business_env_id BIGINT NOT NULL DEFAULT 0,
    based_image_id BIGINT NOT NULL DEFAULT 0,
    app_container BIGINT NOT NULL DEFAULT 0,
    container_type VARCHAR(64),
    ip VARCHAR(64),
    status INT NOT NULL DEFAULT 0,
    hostname VARCHAR(128)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_env_envmodule (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    business_env_id BIGINT,
    env_uuid VARCHAR(128),
    business_module_id BIGINT,
    module_name VARCHAR(128),
    container_id BIGINT,
    code_changed INT NOT NULL DEFAULT 0,
    pkg_address VARCHAR(255),
    updated_module_config_text TEXT,
    status INT NOT NULL DEFAULT 0,
    branch VARCHAR(128),
    commit_id VARCHAR(64),
    git_repo VARCHAR(255),
    operator VARCHAR(64),
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_env_uuid (env_uuid)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_env_mq_topic_group (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    business_line_id BIGINT,
    group_name VARCHAR(128),
    in_use INT DEFAULT 0,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_env_mq_topic (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    business_line_id BIGINT,
    topic_group_id INT,
    topic_name VARCHAR(128),
    topic_value VARCHAR(128),
    is_delay INT,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_env_businessmodule (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    business_line_id BIGINT,
    module_name VARCHAR(128),
    git_repo VARCHAR(255),
    maven_pkg_command VARCHAR(512),
    config_files_path_after_dopkg VARCHAR(255),
    zip_pkg_path_after_dopkg VARCHAR(255),
    pkg_address VARCHAR(255),
    jdk_version VARCHAR(32),
    kdimond_group_id VARCHAR(64),
    dependency_id INT,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_env_module_change (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    business_env_id BIGINT,
    module_name VARCHAR(128),
    git_repo VARCHAR(255),
    branch VARCHAR(128),
    commit_id VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_env_subtask (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    env_id BIGINT,
    type INT NOT NULL DEFAULT 0,
    status INT NOT NULL DEFAULT 0,
    dependency VARCHAR(255),
    is_deleted TINYINT(1),
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;
