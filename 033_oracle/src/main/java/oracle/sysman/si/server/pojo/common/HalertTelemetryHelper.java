package oracle.sysman.si.server.pojo.common;

// SKELETON
public class HalertTelemetryHelper
{
}
