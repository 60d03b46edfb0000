package com.talrivel.xuedu.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.xuedu.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.xuedu.course96k.download.greendao.GreenDaoManager;
import com.talrivel.xuedu.course96k.download.greendao.OwnDownloadInfoDao;
import com.talrivel.xuedu.entity.DownloadedChildEntity;
import com.talrivel.xuedu.entity.DownloadedParentEntity;
import com.talrivel.xuedu.entity.DownloadingNewEntity;
import com.talrivel.xuedu.entity.DownloadingSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 由下载数据库生成的列表：已下载（按章分组）与下载中（按课程分组）
 */
public class DownloadModel {
    private static final List<DownloadingSection> downloadingSectionList = new ArrayList<>();
    // 已下载的节按下载 id 复用，选中状态（正在播放）在重新生成列表后保留；章每次新建，旧列表的节不被清空
    private static final Map<String, DownloadedChildEntity> children = new HashMap<>();

    private static OwnDownloadInfoDao dao() {
        return GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
    }

    private static List<OwnDownloadInfo> downloading() {
        return dao().queryBuilder().where(OwnDownloadInfoDao.Properties.Status.notIn(4, 7))
                .orderAsc(OwnDownloadInfoDao.Properties.CourseName, OwnDownloadInfoDao.Properties.ParentIndex).list();
    }

    public static ArrayList<MultiItemEntity> getDownloadList(String courseName) {
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        Map<String, DownloadedParentEntity> parents = new HashMap<>();
        List<OwnDownloadInfo> infos = dao().queryBuilder().where(OwnDownloadInfoDao.Properties.CourseName.eq(String.valueOf(courseName)),
                OwnDownloadInfoDao.Properties.Status.eq(4)).orderAsc(OwnDownloadInfoDao.Properties.ParentIndex).list();
        for (OwnDownloadInfo info : infos) {
            String key = courseName + "/" + info.getChapterName();
            DownloadedParentEntity parent = parents.get(key);
            if (parent == null) {
                parents.put(key, parent = new DownloadedParentEntity(info.getChapterName()));
                list.add(parent);
            }
            DownloadedChildEntity child = children.get(info.getDownloadId());
            if (child == null) {
                children.put(info.getDownloadId(), child = new DownloadedChildEntity(info.getParentIndex(), info.getUrl(), info.getCatalogName(), info.getIsVideo()));
            }
            parent.addSubItem(child);
        }
        return list;
    }

    public static List<DownloadingSection> getDownloadingSectionList(boolean showDel) {
        downloadingSectionList.clear();
        String course = null;
        for (OwnDownloadInfo info : downloading()) {
            if (!info.getCourseName().equals(course)) {
                course = info.getCourseName();
                downloadingSectionList.add(new DownloadingSection(true, course));
            }
            DownloadingNewEntity entity = new DownloadingNewEntity(info.getDownloadId(), info.getUrl(), info.getCatalogName(),
                    info.getIsVideo(), info.getStatus(), info.getSize(), info.getDownloadSize());
            entity.setChecked(info.getChecked());
            entity.setShowDel(showDel);
            downloadingSectionList.add(new DownloadingSection(entity));
        }
        return downloadingSectionList;
    }

    public static void setDownloadingListAllChecked(boolean checked) {
        List<OwnDownloadInfo> infos = downloading();
        for (OwnDownloadInfo info : infos) {
            info.setChecked(checked);
        }
        dao().updateInTx(infos);
    }

    public static ArrayList<String> getDownloadingCheckDatas() {
        ArrayList<String> urls = new ArrayList<>();
        for (OwnDownloadInfo info : downloading()) {
            if (info.getChecked()) {
                urls.add(info.getUrl());
            }
        }
        return urls;
    }

    public static int getDownloadingNum() {
        return downloading().size();
    }
}
