/*
 * Checks a host's /actuator/health endpoint over plain HTTP and reports the result on a status
 * model. getStatus marks the input CHECKING, then maps the boolean from getClientStatus to a
 * rebuilt model: UP with a new last-seen time, or FAILED.
 */
package com.fs.ps.app.application.services.client;

import com.fs.ps.app.domain.model.HealthStatusModel;

import java.sql.Timestamp;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Mono;

@Service
public class HealthCheckRestClient {

    public WebClient webClient(String baseUrl){
        return WebClient.builder()
            .baseUrl("http://" + baseUrl)
            .defaultHeader(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON_VALUE)
            .build();
    }

    public Mono<HealthStatusModel> getStatus(HealthStatusModel healthStatusModel){
        // Set on the caller's object at once, before the returned Mono is subscribed.
        healthStatusModel.setStatus("CHECKING");
       return getClientStatus(this.webClient(healthStatusModel.getHostName()))
               .map(status -> {
                   if(status){
                       return healthStatusModel.toBuilder().lastSeenTime(new Timestamp(System.currentTimeMillis())).status("UP").build();
                   }
                   else{
                       // The previous lastSeenTime is kept, so it still shows the last successful
                       // check.
                       return healthStatusModel.toBuilder().status("FAILED").build();
                   }

               });
    }

    private Mono<Boolean> getClientStatus(WebClient webClient) {

        return
            webClient.get().uri("/actuator/health")
                .exchangeToMono(
                    (clientResponse) -> {
                        // Only exactly 200 counts as up; a 503 gives false.
                        if(clientResponse.rawStatusCode() == 200){
                            return Mono.just(true);
                        }
                        return Mono.just(false);
                    }
                ).onErrorReturn(false);
    }

}
