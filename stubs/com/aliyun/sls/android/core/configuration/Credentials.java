/*
 * Stand-in for the Aliyun SLS Android SDK (com.aliyun.sls.android, not served by any registry):
 * the log-service credentials (project, endpoint and STS values) plus the network-diagnosis
 * credentials. The nested type's real name is not visible in the app code; NetworkDiagnosisCredentials
 * is a plain placeholder name.
 */
package com.aliyun.sls.android.core.configuration;

public class Credentials {

    public String instanceId;
    public String endpoint;
    public String project;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public NetworkDiagnosisCredentials networkDiagnosisCredentials;

    /**
     * Creates the network-diagnosis credentials on first use, so the caller can fill in its
     * fields right away.
     */
    public NetworkDiagnosisCredentials getNetworkDiagnosisCredentials() {
        if (networkDiagnosisCredentials == null) {
            networkDiagnosisCredentials = new NetworkDiagnosisCredentials();
        }
        return networkDiagnosisCredentials;
    }

    public static class NetworkDiagnosisCredentials {
        public String secretKey;
        public String endpoint;
        public String project;
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
    }
}
