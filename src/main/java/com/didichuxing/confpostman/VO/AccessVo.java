/*
 * Holds a pair of long counts, pv and uv, as plain mutable fields with getters and setters; both
 * read as 0 until set.
 */
package com.didichuxing.confpostman.VO;

/**
 * 访问量
 */
public class AccessVo {
    private long pv;
    private long uv;

    public AccessVo() {
    }

    public void setPv(long pv) {
        this.pv = pv;
    }

    public void setUv(long uv) {
        this.uv = uv;
    }

    public long getPv() {
        return this.pv;
    }

    public long getUv() {
        return this.uv;
    }

    public String toString() {
        return "AccessVo(pv=" + this.getPv() + ", uv=" + this.getUv() + ")";
    }
}
