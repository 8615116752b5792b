package org.strongswan.android.data;

import java.util.List;

/**
 * One report from the server: keys[i] belongs to values[i].
 */
public class Report {

    private List<String> keys;
    private List<String> values;

    public List<String> getKeys() {
        return keys;
    }

    public List<String> getValues() {
        return values;
    }
}
