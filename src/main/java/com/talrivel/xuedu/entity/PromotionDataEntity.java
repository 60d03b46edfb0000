/*
 * Pairs a PublicEntity with an ExtensionEntity so both travel as one value.
 */
package com.talrivel.xuedu.entity;

/**
 * 推广中心首页数据：推广员概况（PublicEntity）与推荐课程（ExtensionEntity）
 */
public class PromotionDataEntity {

    private PublicEntity publicEntity;
    private ExtensionEntity extensionEntity;

    /**
     * Stores both references as given, with no null check or copy, and no setter replaces them
     * later.
     */
    public PromotionDataEntity(PublicEntity publicEntity, ExtensionEntity extensionEntity) {
        this.publicEntity = publicEntity;
        this.extensionEntity = extensionEntity;
    }

    public PublicEntity getPublicEntity() {
        return publicEntity;
    }

    public ExtensionEntity getExtensionEntity() {
        return extensionEntity;
    }
}
