package com.fennovex.sybelia2015;

public final class R {

}
