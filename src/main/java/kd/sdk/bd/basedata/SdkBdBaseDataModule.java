/*
 * Empty marker class that declares the basedata SDK module through its SdkModule annotation.
 */
package kd.sdk.bd.basedata;

import kd.sdk.annotation.SdkModule;
import kd.sdk.module.Module;

@SdkModule(name = "kd.sdk.bd.basedata", desc = "基础资料", cloud = "bamp", app = "basedata")

public class SdkBdBaseDataModule implements Module {
}
