package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.osm.DiskGroup;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.ofs.Message;
import oracle.sysman.emo.adm.osm.ofs.VolumeBean;
import oracle.sysman.emo.adm.osm.ofs.util;

public class DiskGroupController extends OsmController implements OsmConst, JspConstants {
    private static String VOLUMES_PAGE = "/database/osm/diskGroupVolume";

    /**
    * Handle the events
    */
    @Override
    protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException {

        HttpServletRequest request = pageInfo.getServletRequest();

        HttpSession session = request.getSession(true);

        final String PAGE_NAME = "pageName";

        String newPage = request.getParameter(PAGE_NAME);
        Hashtable errors = new Hashtable();

        if ("changeViewFree".equals(event)) {
            String newChoice = request.getParameter("viewChartFree");
            boolean viewFree = false;
            if (newChoice != null && "on".equalsIgnoreCase(newChoice)) {
                viewFree = true;
            }
            ((DiskGroup) getBean(pageInfo)).setViewChartFree(viewFree);
            ((DiskGroup) getBean(pageInfo)).resetColors();
            return newPage;
        }
        //        Start new creation
        if (event.equals("create")) {
            resetBean(pageInfo);
            newPage = "/database/osm/createDG";
            request.setAttribute("cancelURL", request.getParameter("cancelURL"));
        } else if (event.equals("edit")) {
            processUpdateOK(pageInfo);
            newPage = onEditDG(pageInfo);
        } else if (event.equals("revert"))
            newPage = handleRevert(pageInfo);
        else if (event.equals("add"))
            newPage = handleAdd(pageInfo);
        else if (event.equals("disksTab")) {
            processUpdateOK(pageInfo);
            processCreateOK(pageInfo);
            reloadTab("disksTab", pageInfo);
            newPage = "/database/osm/memberDisks";
        } else if (event.equals("filter")) {
            ((DiskGroup) getBean(pageInfo)).setPageInfo(pageInfo);
            onSubmitForm(pageInfo);
            newPage = "/database/osm/memberDisks";
        } else if (event.equals("headerFilter"))
            newPage = handleHeaderFilter(pageInfo);
        else if (event.equals("diskGroupRedundnacyChange"))
            newPage = handleDiskGroupRedundancyChange(pageInfo);
        else if (event.equals("diskGroupTypeChange"))
            newPage = handleDiskGroupTypeChange(pageInfo);
        else if (event.equals("replaceDisksHeaderFilter"))
            newPage = handleReplaceDisksHeaderFilter(pageInfo);
        else if (event.equals("pathSelect"))
            newPage = handlePathSelect(pageInfo);
        else if (event.equals("performanceTab")) {
            processCreateOK(pageInfo);
            processUpdateOK(pageInfo);
            reloadTab("performanceTab", pageInfo);
            newPage = "/database/osm/diskGroupPerformance";
        } else if (event.equals("templatesTab")) {
            processCreateOK(pageInfo);
            processUpdateOK(pageInfo);
            reloadTab("templatesTab", pageInfo);
            newPage = "/database/osm/templates";
        } else if (event.equals("volumesTab")) {
            processCreateOK(pageInfo);
            processUpdateOK(pageInfo);
            reloadTab("volumesTab", pageInfo);
            newPage = VOLUMES_PAGE;
        } else if ("CREATE_VOLUME".equals(event) || "ENABLE_ALL_VOLUME".equals(event)
            || "DISABLE_ALL_VOLUME".equals(event) || "ENABLE_VOLUME".equals(event)
            || "DISABLE_VOLUME".equals(event) || "EVENT_EDIT_VOLUME".equals(event)
            || "VIEW_VOLUME".equals(event) || "DELETE_VOLUME".equals(event)
            || "CREATE_OFS".equals(event) || "RESIZE_OFS".equals(event)) {
            String messageID = null;
            String sParameter = null;

            VolumeBean volumeBean = (VolumeBean) getVolumeBean(pageInfo);

            // Gets the selected value
            ArrayList arSelect = util.getSelectedValue(request, "volumeDataSource", "selectValue");
            // Sets the selected value on the request
            util.setSelectedValue(request, arSelect);
            // Sets the selected value
            volumeBean.setSelectedValue(arSelect);

            int count = (arSelect != null ? arSelect.size() : -1);
            String sDiskGroupName = request.getParameter("oname");

            if ("VIEW_VOLUME".equals(event) && (count != 1)) {
                messageID = count < 1 ? "MSG_NO_OBJECT_SELECTED" :
                "MSG_VIEW_ONE_VOLUME";
            } else if ("EVENT_EDIT_VOLUME".equals(event) && (count != 1)) {
                messageID = count < 1 ? "MSG_NO_OBJECT_SELECTED" :
                "MSG_EDIT_ONE_VOLUME";
            } else if ("CREATE_OFS".equals(event)) {
                String sVolumeName = request.getParameter("volName");
                boolean bHasVolumeName = util.isValidString(sVolumeName);

                if (bHasVolumeName || (count == 1)) {
                    if (!volumeBean.isVolumeOpenUsage(sDiskGroupName, sParameter = bHasVolumeName ? sVolumeName :
                        (String) arSelect.get(0))) {
                        messageID = "MSG_VOLUME_FORMATTED_OFS";
                    } else if (!volumeBean.isFlexAsm() && (volumeBean.getVolume() != null)
                        && volumeBean.getVolume().isStateDisabled()) {
                        messageID = "MSG_VOLUME_DISABLED";
                    }
                }
                else {
                    messageID = count < 1 ? "MSG_NO_OBJECT_SELECTED" :
                    "MSG_CREATE_OFS_ONE_VOLUME";
                }
            }
            // For enable, disable and remove actions of volumes
            else if ((count < 1)
                && ("ENABLE_VOLUME".equals(event) || "DISABLE_VOLUME".equals(event)
                || "DELETE_VOLUME".equals(event))) {
                messageID = "MSG_NO_OBJECT_SELECTED";
            }

            if (messageID == null) {
                Hashtable params = new Hashtable();

                params.put("event", event);
                params.put("diskGroup", request.getParameter("oname"));

                if ("VIEW_VOLUME".equals(event) || "EVENT_EDIT_VOLUME".equals(event)) {
                    params.put("volName", ((String) arSelect.get(0)));
                }

                String fwdURL = OsmUtil.getURL(request.getContextPath()
                    + "/console/database/osm/ofs/volume", pageInfo.getProperties(),
                    params);

                if ("CREATE_OFS".equals(event) || "RESIZE_OFS".equals(event)) {
                    if ("CREATE_OFS".equals(event)) {
                        String sVolumeDevice = request.getParameter("volDevice");

                        if (!util.isValidString(sVolumeDevice)) {
                            sVolumeDevice = volumeBean.getVolume().getVolumeDevice();
                        }

                        params.put("volDevice", sVolumeDevice);
                    } else if ("RESIZE_OFS".equals(event)) {
                        String sMountPoint = request.getParameter("mountPoint");

                        if (!util.isValidString(sMountPoint)) {
                            sMountPoint = volumeBean.getVolume().getMountPath();
                        }

                        params.put("mountPoint", sMountPoint);
                    }

                    Hashtable params2 = new Hashtable();

                    params2.put("event", "volumesTab");

                    params2.put("oname", request.getParameter("oname"));

                    String cancelURL = OsmUtil.getURL(request.getContextPath()
                        + "/console/database/osm/diskGroup", pageInfo.getProperties(),
                        params2);

                    session.setAttribute("cancelURL", cancelURL);

                    fwdURL = OsmUtil.getURL(request.getContextPath()
                        + "/console/database/osm/ofs/oFS", pageInfo.getProperties(),
                        params);
                }

                setPageForward(pageInfo, new PageForward(fwdURL, true));

                return null;
            } else {
                if (sParameter != null) {
                    Object[] args = { sParameter };

                    Message.setErrorMessage(pageInfo,
                        Message.getString(pageInfo, messageID, args));
                } else {
                    Message.setErrorMessage(pageInfo,
                        Message.getString(pageInfo, messageID));
                }

                newPage = VOLUMES_PAGE;
            }
        } else if (event.equals("diskProp"))
            newPage = handleDiskProp(pageInfo);
        else if (event.equals("diskPerformanceTab"))
            newPage = handleDiskPerfTab(pageInfo);
        else if ((event.equals("refresh") || event.equals("refreshChoice"))
            && newPage.equals("/database/osm/diskPerformanceByInstance")) {
            String lastEvent = request.getParameter("lastByInstanceEvent");
            ((DiskGroup) getBean(pageInfo)).setRefreshChoice(request.getParameter("refreshChoice"));
            newPage = handleDiskPerformanceByInstance(lastEvent, pageInfo);
        } else if ((event.equals("refresh") || event.equals("refreshChoice"))
            && newPage.equals("/database/osm/replaceDisks"))
            newPage = handleReplaceDisks(pageInfo);
        else if ((event.equals("refresh") || event.equals("refreshChoice"))
            && newPage.equals("/database/osm/resyncDisks"))
            newPage = handleResyncDisks(pageInfo);
        else if ((event.equals("refresh") || event.equals("refreshChoice"))
            && !newPage.equals("/database/osm/osmProcess")) {
            DiskGroup bean = (DiskGroup) getBean(pageInfo);
            bean.setRefreshChoice(request.getParameter("refreshChoice"));
            newPage = handleDiskPerfTab(pageInfo);
        } else if (event.equals("refreshFiles")
            && newPage.equals("/database/osm/files")) {
            reloadTab("filesTab", pageInfo);
            newPage = "/database/osm/files";
        }
        else if (event.equals("showEstimates"))
            newPage = handleShowEstimates(pageInfo);
        else if (event.equals("showSql")) {
            if ("/database/osm/addDisks".equals(newPage)
                && (request.getParameter("rebalancePower") != null)) {
                ((DiskGroup) getBean(pageInfo)).setRebalancePower(request.getParameter(
                    "rebalancePower"));
            }

            if ("/database/osm/resyncDisks".equals(newPage)) {
                setDiskPower(pageInfo);
            }

            if ("/database/osm/replaceDisks".equals(newPage)) {
                request.setAttribute("diskPaths",
                        ((DiskGroup) getBean(pageInfo)).getReplaceDisksDataSource()
                                                       .getDiskPaths());
            }

            newPage = handleShowSql(pageInfo);
        } else if (event.equals("finishShowSql")
            || event.equals("finishShowEstimate")) {
            request.getParameter("optionChoice");
            request.setAttribute("cancelURL", request.getParameter("cancelURL"));

            String sURL = request.getParameter("cancelURL");

            if ((sURL != null)
                && sURL.equals("/database/osm/diskgroupConfirmation"))
                newPage = handleGotoConfirmation(pageInfo, errors);

            if ((sURL != null) && sURL.equals("/database/osm/replaceDisks"))
                newPage = handleGotoReplaceDiskPage(pageInfo, errors);
            else if ((sURL != null) && sURL.equals("/database/osm/resyncDisks"))
                newPage = handleGotoOnlineDisksPage(pageInfo, errors);
            else
                newPage = handleFinishShowSql(pageInfo);
        } else if (event.equals("fileProp"))
            newPage = handleFileProp(pageInfo);
        else if (event.equals("progress"))
            newPage = handleProgress(pageInfo);
        else if (event.equals("apply"))
            newPage = handleApply(pageInfo);
        else if (event.equals("delete")) {
            DiskGroup bean = (DiskGroup) getBean(pageInfo);
            bean.setShowHideOption(false);
            errors = onSubmitForm(pageInfo);

            if (errors != null && !errors.isEmpty()) {
                request.setAttribute("errors", errors);

                return newPage;
            }

            String memberName = getMemberName(pageInfo);

            if ("/database/osm/files".equals(newPage))
                newPage = onDelete(pageInfo);
            else {
                newPage = ((memberName != null) && (memberName.length() != 0)) ? onDelete(pageInfo)
                        : noSelection(pageInfo);
            }
        } else if (event.equals("go"))
            newPage = onGo(pageInfo);
        else if (event.equals("CHECK") || event.equals("RESIZE")
            || event.equals("badBlockRecovery") || event.equals("scrubDisk")) {
            DiskGroup bean = (DiskGroup) getBean(pageInfo);

            errors = onSubmitForm(pageInfo);

            if (errors != null && !errors.isEmpty()) {
                request.setAttribute("errors", errors);

                return newPage;
            }

            newPage = tableCommand(pageInfo, event);
        } else if (event.equals("ONLINE")) {
            DiskGroup bean = (DiskGroup) getBean(pageInfo);
            errors = onSubmitForm(pageInfo);

            if (errors != null && !errors.isEmpty()) {
                request.setAttribute("errors", errors);

                return newPage;
            }

            newPage = tableCommand(pageInfo, event);
        } else if (event.equals("OFFLINE")) {
            errors = onSubmitForm(pageInfo);

            if (errors != null && !errors.isEmpty()) {
                request.setAttribute("errors", errors);

                return newPage;
            }

            newPage = tableCommand(pageInfo, event);
        } else if (event.equals("REPLACE_DISKS")) {
            errors = onSubmitForm(pageInfo);

            if (errors != null && !errors.isEmpty()) {
                request.setAttribute("errors", errors);

                return newPage;
            }

            newPage = tableCommand(pageInfo, event);
        } else if (event.equals("showFG"))
            newPage = onShowExpandedFG(pageInfo);
        else if (event.equals("REBALANCE"))
            newPage = onRebalance(pageInfo, event);
        else if (event.equals("doCommand"))
            newPage = onDoCommand(pageInfo);
        else if (event.equals("createTemplate"))
            newPage = onCreateTemplate(pageInfo);
        else if (event.equals("editTemplate"))
            newPage = onEditTemplate(pageInfo);
        else if (event.equals("deleteTemplate"))
            newPage = onDeleteTemplate(pageInfo);
        else if (event.equals("editAdvancedAttributes"))
            newPage = onEditAdvancedAttributes(pageInfo);
        else if (event.equals("showAdvancedOptions"))
            newPage = handleShowAdvOptions(pageInfo, errors);
        else if (event.equals("cancelAdvancedOptions")) {
            DiskGroup bean = (DiskGroup) getBean(pageInfo);
            newPage = handleGotoConfirmation(pageInfo, errors);
        }
        else if (event.equals("ioResponseByInstance")
            || event.equals("readResponseByInstance")
            || event.equals("writeResponseByInstance")
            || event.equals("ioOperationsByInstance")
            || event.equals("readOperationsByInstance")
            || event.equals("writeOperationsByInstance")
            || event.equals("ioThroughputByInstance")
            || event.equals("readThroughputByInstance")
            || event.equals("writeThroughputByInstance")
            || event.equals("ioSizeByInstance")
            || event.equals("readSizeByInstance")
            || event.equals("writeSizeByInstance"))
            newPage = handleDiskPerformanceByInstance(event, pageInfo);
        else if (event.equals("setAdvancedOptions"))
            newPage = handleSetAdvOptions(pageInfo, errors);
        else if (event.equals("startProcessing"))
            return "/database/osm/osmProcess";
        else if (event.equals("cancelProcess")
            && newPage.equals("/database/osm/osmProcess")) {
            DiskGroup bean = (DiskGroup) getBean(pageInfo);
            bean.getProcessBean().cancelProcessing();
            return "/database/osm/osmProcess";
        } else if (event.equals("show") || event.equals("hide"))
        {
            setShowHideOption(pageInfo, event);
            // Go back to the confirmation page
            newPage = handleGotoConfirmation(pageInfo, errors);
        }
        else if (event.equals("refresh")
            && newPage.equals("/database/osm/osmProcess")) {
            DiskGroup bean = (DiskGroup) getBean(pageInfo);

            if (!bean.getProcessBean().processingDone()) {
                return "/database/osm/osmProcess";
            } else if (bean.getProcessBean().getFinalRefresh() == false) {
                bean.getProcessBean().setFinalRefresh();
                return "/database/osm/osmProcess";
            } else {
                Hashtable params = new Hashtable();
                params.put("event", "dgTab");

                String classname = DiskGroupController.class.getName();

                if (bean.getProcessBean().processingError()) {
                    params.put("createErrors", "true");
                    RootController.setCachedObject(pageInfo, classname,
                        "createErrors", bean.getProcessBean().getError());
                } else {
                    RootController.setCachedObject(pageInfo, classname,
                        "createSuccess", bean.getProcessBean().getError());
                    params.put("createSuccess", "true");
                }

                String fwdURL = OsmUtil.getURL(request.getContextPath()
                    + "/console/database/osm/osmAdmin", pageInfo.getProperties(),
                    params);

                setPageForward(pageInfo, new PageForward(fwdURL, true));

                return null;
            }
        }
        else if (event.equals("onClickTemplateRedundancy")) {
            onSubmitForm(pageInfo);
        } else if (event.equals("hideContentType")
            || event.equals("showContentType")) {
            onSubmitForm(pageInfo);

            if (event.equals("hideContentType"))
                ((DiskGroup) getBean(pageInfo)).setDisplayContentType(true);
            else
                ((DiskGroup) getBean(pageInfo)).setDisplayContentType(false);

            return request.getParameter(PAGE_NAME);
        }

        if ("/database/osm/memberDisks".equals(newPage)
            || "/database/osm/files".equals(newPage)) {
            handleGridEvent(pageInfo);
        }

        if ("/database/osm/memberDisks".equals(newPage)) {
            if (request.getParameter("licenseMemberDisk") == null) {
                boolean bLicensed = LicenseUtil.isLicensed(request, newPage,
                        new Vector());

                request.setAttribute("licenseMemberDisk",
                    bLicensed ? "true" : "false");
            }

            setRequestAttributesForCharts(pageInfo);
        }

        return newPage;
    }

    private void setPageForwardVolume(PageInfo pageInfo, String event,
        String sVolName) {
        HttpServletRequest request = pageInfo.getServletRequest();

        Hashtable params = new Hashtable();

        params.put("event", event);
        params.put("diskGroup", request.getParameter("oname"));

        if ("VIEW_VOLUME".equals(event) || "EVENT_EDIT_VOLUME".equals(event)) {
            params.put("volName", sVolName);
        }

        String fwdURL = OsmUtil.getURL(request.getContextPath()
            + "/console/database/osm/ofs/volume", pageInfo.getProperties(),
            params);

        setPageForward(pageInfo, new PageForward(fwdURL, true));
    }

    protected String onEditDG(PageInfo pageInfo) {
        resetBean(pageInfo);
        removeCachedObject(pageInfo, "viewOption");

        return ("/database/osm/memberDisks");
    }

    protected String handleRevert(PageInfo pageInfo)
    throws ServletException, IOException {
        onRevert(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        removeCachedObject(pageInfo, "sqlError");

        request.setAttribute("cancelURL", request.getParameter("cancelURL"));

        return request.getParameter("pageName");
    }

    protected void onRevert(PageInfo pageInfo)
    throws ServletException, IOException {
        Object bean = getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        if ("/database/osm/editTemplate".equals(pageName)) {
            DiskGroup dgBean = (DiskGroup) bean;

            if (dgBean != null) {
                dgBean.revertToOriTemplateAttr();

                return;
            }
        }

        if (!(bean instanceof AdminObject))
            return;

        AdminObject object = (AdminObject) bean;
        object.revert();
    }

    private void setShowHideOption(PageInfo pageInfo, String event) {
        DiskGroup bean = (DiskGroup) getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        final String PAGE_NAME = "pageName";
        String pageName = request.getParameter(PAGE_NAME);

        getMemberName(pageInfo);
        getMemberType(pageInfo);

        if (event.equals("hide")
            && !pageName.equals("/database/osm/resyncDisks")) {
            Hashtable errors = new Hashtable();

            bean.setScrubPowerOption(request.getParameter("scrubPowerOption"));
            bean.setScrubForceOption(request.getParameter("scrubForceOption"));
            bean.setScrubReportRepairOption(request.getParameter(
                    "scrubReportRepairOption"));
            handleSetAdvOptions(pageInfo, errors);
        }

        if (event.equals("hide") && pageName.equals("/database/osm/resyncDisks")) {
            setDisksRebalancePower(pageInfo);
        }

        request.getParameter("source");

        bean.setShowHideOption(event.equals("show"));
    }
}
