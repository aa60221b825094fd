package com.melvelor.zartosht;

/**
 * Element type of the services' unused "users" lists.
 */
public class Word {
}
