/*
 * Loads the user's skills, updates the shared skill count, and splits the skills into a
 * current-phase group and a group of the rest. Empty groups are left out. The title of the second
 * group depends on whether the first exists. updateSkillCount is package-visible and static so the
 * home tab's skill load can keep the same count up to date.
 */
package com.telvenor.ylyh.mvp.presenter;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.menses.Menses;
import com.telvenor.ylyh.entity.skill.Skill;
import com.telvenor.ylyh.entity.skill.SkillGroup;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.SkillCountEvent;
import com.telvenor.ylyh.mvp.view.MySkillsView;
import com.telvenor.ylyh.net.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * The user's skills in two groups: those for the current phase of the cycle and the others.
 */
public class MySkillsPresenter extends BasePresenter<MySkillsView> {

    public void loadSkills() {
        ApiClient.getInstance().fetchMySkills(new Observer<List<Skill>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The toast uses the presenter's context, so it appears whether or not a view is
                // attached.
                ToastUtils.showToast(context, e.getLocalizedMessage());
            }

            @Override
            public void onNext(List<Skill> skills) {
                // The count is updated even when no view is attached.
                updateSkillCount(skills);
                if (isViewAttached()) {
                    getView().showSkills(groupSkills(skills));
                }
            }
        });
    }

    private List<SkillGroup> groupSkills(List<Skill> skills) {
        List<SkillGroup> groups = new ArrayList<>();
        // A null or empty list gives no groups at all.
        if (skills == null || skills.isEmpty()) {
            return groups;
        }
        Menses menses = TelvenorApplication.getInstance().getMenses();
        int period = menses == null || menses.getMensesPeriod() == null ? -1 : menses.getMensesPeriod().getCurrentPeriod();
        List<Skill> current = new ArrayList<>();
        List<Skill> others = new ArrayList<>();
        for (Skill skill : skills) {
            // Unlike the home tab's filter, an unknown phase (-1) sends every skill to the second
            // group, which is then titled "我的技能".
            if (period >= 0 && (skill.getAvailablePeriod() == null || skill.getAvailablePeriod().isEmpty()
                    || skill.getAvailablePeriod().contains(period))) {
                current.add(skill);
            } else {
                others.add(skill);
            }
        }
        // The current-phase group always comes first when both exist.
        if (!current.isEmpty()) {
            groups.add(new SkillGroup("当前阶段适用", current));
        }
        if (!others.isEmpty()) {
            // With a current group present the rest are "其他技能". Otherwise they are the user's
            // whole list.
            groups.add(new SkillGroup(current.isEmpty() ? "我的技能" : "其他技能", others));
        }
        return groups;
    }

    /**
     * The "me" tab shows how many skills the user owns.
     */
    static void updateSkillCount(List<Skill> skills) {
        // A null list counts as 0. The count is stored on the application and posted on the event
        // bus for the "me" tab.
        int count = skills == null ? 0 : skills.size();
        TelvenorApplication.getInstance().setSkillCount(count);
        EventBusHelper.post(new SkillCountEvent(count));
    }
}
