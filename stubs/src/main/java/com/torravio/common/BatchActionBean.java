// Stand-in for the host platform: one action of a batch process map.
package com.torravio.common;

public class BatchActionBean {
}
