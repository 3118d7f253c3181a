/*
 * Tests the health client against an in-process JDK HTTP server that answers /actuator/health with
 * a fixed status code and no body.
 */
package com.fs.ps.app.application.services.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.fs.ps.app.domain.model.HealthStatusModel;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

class HealthCheckRestClientTest {

    private final HealthCheckRestClient client = new HealthCheckRestClient();
    private HttpServer server;

    /**
     * Port 0 lets the OS pick a free port; the server is kept in a field so each test can stop it.
     */
    private HealthStatusModel serve(int code, Timestamp lastSeen) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/actuator/health", exchange -> {
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
        return HealthStatusModel.builder()
            .hostName("127.0.0.1:" + server.getAddress().getPort()).lastSeenTime(lastSeen).build();
    }

    @Test
    void upOn200LeavingCallersModelChecking() throws Exception {
        HealthStatusModel model = serve(200, null);
        HealthStatusModel result = client.getStatus(model).block();
        server.stop(0);
        assertEquals("UP", result.getStatus());
        assertNotNull(result.getLastSeenTime());
        // The client marks the passed model CHECKING but returns a separate record holding UP.
        assertEquals("CHECKING", model.getStatus());
    }

    @Test
    void failedOn503OrNoServerKeepingLastSeenTime() throws Exception {
        HealthStatusModel model = serve(503, new Timestamp(1000));
        assertEquals("FAILED", client.getStatus(model).block().getStatus());
        // With the server stopped the connection fails, which must also give FAILED.
        server.stop(0);
        HealthStatusModel result = client.getStatus(model).block();
        assertEquals("FAILED", result.getStatus());
        // On failure the caller's earlier last-seen time of 1000 ms is kept.
        assertEquals(new Timestamp(1000), result.getLastSeenTime());
    }
}
