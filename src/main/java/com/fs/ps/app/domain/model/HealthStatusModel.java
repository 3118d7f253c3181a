/*
 * Mutable host health record with Lombok-generated accessors, equality and a builder; toBuilder
 * starts a builder from an existing record.
 */
package com.fs.ps.app.domain.model;

import java.sql.Timestamp;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class HealthStatusModel {

    private String hostName;
    private String status;
    private Timestamp lastSeenTime;
}
