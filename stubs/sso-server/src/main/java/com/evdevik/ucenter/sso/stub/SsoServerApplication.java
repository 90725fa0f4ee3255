/*
 * Stand-in for the SSO / user-centre server, which this kit talks to but does not ship: a plain
 * Spring Boot app serving only the calls the SSO client makes. See README.
 */
package com.evdevik.ucenter.sso.stub;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.PropertySource;

@SpringBootApplication
@PropertySource("classpath:sso-server.properties")
public class SsoServerApplication {

    public static void main(String[] args) {
        SpringApplication.run(SsoServerApplication.class, args);
    }
}
