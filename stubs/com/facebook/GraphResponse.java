// Stand-in for the Facebook SDK: com.facebook.GraphResponse, the answer to a GraphRequest; here
// always an error (no one signed in, no Graph server), which no caller reads.
package com.facebook;

public final class GraphResponse {
    GraphResponse() {
    }
}
