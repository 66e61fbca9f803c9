/*
 * Host callbacks for exit, continue and real-name prompts; exit codes are distinct bit values.
 */
package com.tormerel.jtlyanalyticsV2.addiction;

public interface AddictionCallBackInterface {
    int TOURISTLIMIT = 1;
    int JUVENILELIMIT = 2;
    int JUVENILELIMITTIME = 4;

    void exit(int type);

    void continuegame();

    void toreal();
}
