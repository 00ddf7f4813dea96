// Stand-in for the Facebook SDK: com.facebook.GraphResponse, the answer to a GraphRequest; here
// always an error (no one signed in, no Graph server).
package com.facebook;

public final class GraphResponse {
    private final String error;

    GraphResponse(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "{Response: error: " + error + "}";
    }
}
