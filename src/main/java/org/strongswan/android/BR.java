// Stand-in for the BR class the data binding compiler generates: ids of the bindable variables.
package org.strongswan.android;

public class BR {
    public static final int _all = 0;
    public static final int icon = 1;
    public static final int name = 2;
}
