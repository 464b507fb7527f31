/*
 * The two request methods, GET and POST, as enum constants.
 */
package com.galtavia.xinyong.xinyonghuahua.okhttp.https;

public enum HTTP_METHOD {
    GET,POST;
}
