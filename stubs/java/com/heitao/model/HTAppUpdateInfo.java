package com.heitao.model;

/** Stand-in for the Heitao SDK (a sign-in and billing service, not rebuilt): an app update notice. */
public class HTAppUpdateInfo {
}
