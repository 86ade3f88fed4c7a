package com.renreno.ying.base.thirdlib.gson.stream;

/**
 * Nesting states a JSON stream can be in, from an empty document through to closed.
 */
enum JsonScope {

    EMPTY_ARRAY,
    NONEMPTY_ARRAY,
    EMPTY_OBJECT,
    DANGLING_NAME,
    NONEMPTY_OBJECT,
    EMPTY_DOCUMENT,
    NONEMPTY_DOCUMENT,
    CLOSED,
}
