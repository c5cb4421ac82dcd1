/*
 * Starts the Spring Boot application and registers MyBatis mapper interfaces found in the
 * com.brisavel.mapper package for injection.
 */
package com.brisavel;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@MapperScan("com.brisavel.mapper")
public class Application {
    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
