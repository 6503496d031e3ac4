package com.heitao.model;

/** Stand-in for the Heitao SDK (a sign-in and billing service, not rebuilt): a completed payment. */
public class HTPayResult {
}
