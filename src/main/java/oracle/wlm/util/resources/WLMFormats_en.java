package oracle.wlm.util.resources;

/**
 * Wrapper class for loading default (English) resources
 */
public class WLMFormats_en extends WLMFormats
{
}
