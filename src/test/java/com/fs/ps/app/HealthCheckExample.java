/*
 * Command-line example that starts a Spring context scanning the application package, checks each
 * host passed as an argument and prints the resulting record.
 */
package com.fs.ps.app;

import com.fs.ps.app.application.services.client.HealthCheckRestClient;
import com.fs.ps.app.domain.model.HealthStatusModel;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class HealthCheckExample {

    public static void main(String[] args) {
        try (var context = new AnnotationConfigApplicationContext("com.fs.ps.app")) {
            HealthCheckRestClient client = context.getBean(HealthCheckRestClient.class);
            for (String host : args) {
                // block() waits for each check to finish, so hosts are checked one after another
                // in argument order.
                System.out.println(client.getStatus(HealthStatusModel.builder().hostName(host).build()).block());
            }
        }
    }
}
