/*
 * Starts the Spring Boot application: @SpringBootApplication turns on auto-configuration and
 * component scanning from this package down, and main passes the command-line args to
 * SpringApplication.run.
 */
package com.didichuxing.confpostman;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ConfpostmanApplication {

    public static void main(String[] args) {
        SpringApplication.run(ConfpostmanApplication.class, args);
    }

}
