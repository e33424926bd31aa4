// Stand-in for the Apollo event bus core (com.lorsalix.apollo.core), written from this app's calls.
package com.lorsalix.apollo.core.contract;

public interface ApolloBinder {
    void unbind();
}
