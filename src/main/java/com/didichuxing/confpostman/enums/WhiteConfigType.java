/*
 * Names the address, port, credential and path settings for MySQL, MongoDB, ZooKeeper, Codis and
 * Redis; name() and valueOf() use these exact lowercase spellings.
 */
package com.didichuxing.confpostman.enums;

public enum WhiteConfigType {

    mysql_ip_port,
    mysql_ip,
    mysql_port,
    mysql_username,
    mysql_password,

    mongo_ip_port,
    mongo_ip,
    mongo_port,
    mongo_username,
    mongo_password,


    zookeeper_ip_port,
    zookeeper_ip,
    zookeeper_port,

    codis_ip_port,
    codis_ip,
    codis_port,
    codis_path,

    redis_ip_port,
    redis_ip,
    redis_path;
}
