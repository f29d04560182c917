/*
 * Starts the Spring Boot application with scheduling turned on, so any @Scheduled methods in the
 * application context run on their timers.
 */
package com.mivibex;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@EnableScheduling
public class MivibexApplication {

	public static void main(String[] args) {
		SpringApplication.run(MivibexApplication.class, args);
	}

}
