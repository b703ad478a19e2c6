package com.drabero.framework;

public final class R {
}
